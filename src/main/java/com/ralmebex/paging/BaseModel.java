/*
 * An empty subclass of BaseEntity, which AccountCredentials builds on.
 */
package com.ralmebex.paging;

import com.ralmebex.model.BaseEntity;

public class BaseModel extends BaseEntity {
}
