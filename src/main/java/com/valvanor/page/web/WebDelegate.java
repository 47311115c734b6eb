package com.valvanor.page.web;

/**
 * Marks the web pages.
 */
public interface WebDelegate {
}
