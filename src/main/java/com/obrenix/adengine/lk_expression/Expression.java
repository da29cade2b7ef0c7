/*
 * Holds one float value parsed from a text expression, falling back to the given default when the
 * text is null or not a plain number, and pushes each real change made through setValue to the
 * optional listener under the expression's name.
 */
package com.obrenix.adengine.lk_expression;

import com.obrenix.adengine.lk_sdk.AdContext;

/**
 * A numeric attribute of an ad element; the listener hears of later changes when notify is set.
 */
public class Expression {

    public interface ValueListener {
        void onValueChanged(String id, float value);
    }

    public final AdContext host;
    public final String name;
    public final ValueListener listener;
    public final boolean notify;
    public float value;

    public Expression(AdContext host, String name, String expr, float defaultValue, ValueListener listener, boolean notify) {
        this.host = host;
        this.name = name;
        this.listener = listener;
        this.notify = notify;
        this.value = defaultValue;
        if (expr != null) {
            try {
                // Only a literal float is accepted: " 1.5 " gives 1.5 after trim, while "w*2"
                // throws and keeps defaultValue.
                this.value = Float.parseFloat(expr.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        // Setting an equal value is a no-op, so listeners never hear a repeat; NaN never equals
        // itself and so is always applied.
        if (this.value == value) {
            return;
        }
        this.value = value;
        if (notify && listener != null) {
            listener.onValueChanged(name, value);
        }
    }
}
