package com.evladex.configapi.fabric.integration;

/**
 * Holds no members yet.
 */
public class ModMenuImpl {
}
