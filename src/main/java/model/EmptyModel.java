/*
 * Declares no fields or methods; an instance carries only its type.
 */
package model;

public class EmptyModel {
}
