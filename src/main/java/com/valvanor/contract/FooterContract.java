/*
 * Adds one int method to the paged list contract.
 */
package com.valvanor.contract;

/**
 * A paged list with a load-more footer. getFooterType counts the rows the adapter adds besides
 * the items and the footer.
 */
public interface FooterContract<T> extends RecyclerContract<T> {
    int getFooterType();
}
