/*
 * Declares no members, and its type parameter E is not used in the body.
 */
package app.ui.typed;

public interface TypedItem <E>{
}
