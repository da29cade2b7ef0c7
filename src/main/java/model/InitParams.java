/*
 * A mutable holder for an enabled flag, a label and a secret; each setter only assigns the value,
 * with no checks.
 */
package model;

public class InitParams {
    public boolean enabled;
    public String label;
    public String secret;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
