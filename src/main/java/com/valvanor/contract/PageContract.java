package com.valvanor.contract;

/**
 * Marks a screen that gets its page from the contract it implements.
 */
public interface PageContract {
}
