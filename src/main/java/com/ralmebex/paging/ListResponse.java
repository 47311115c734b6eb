/*
 * Adds nothing to ApiResult and gives list results their own type.
 */
package com.ralmebex.paging;

public class ListResponse<T> extends ApiResult<T> {

}
