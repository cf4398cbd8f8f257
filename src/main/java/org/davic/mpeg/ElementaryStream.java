package org.davic.mpeg;

/**
 * An elementary stream of a service, as a NotAuthorizedException names it.
 */
public class ElementaryStream {
}
