package org.davic.mpeg;

/**
 * An MPEG service (a programme), as a NotAuthorizedException names it.
 */
public class Service {
}
