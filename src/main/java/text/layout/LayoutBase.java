/*
 * Abstract base that implements LayoutProvider but leaves layout() to subclasses.
 */
package text.layout;

public abstract class LayoutBase implements LayoutProvider {

}
