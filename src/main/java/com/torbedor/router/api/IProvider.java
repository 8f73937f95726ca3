package com.torbedor.router.api;

/**
 * Marker for every class the Router can hand out.
 */
public interface IProvider {
}
