package com.ralmebex.paging;

/**
 * Adds nothing to BaseEntity. It is the shared base type for models such as AccountCredentials.
 */
public class BaseModel extends BaseEntity {
}
