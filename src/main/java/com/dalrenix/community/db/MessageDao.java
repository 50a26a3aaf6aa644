/*
 * Data-access object for DabaiMessage rows, adding nothing to BaseDao.
 */
package com.dalrenix.community.db;

import com.dalrenix.community.entity.DabaiMessage;

public class MessageDao extends BaseDao<DabaiMessage> {
}
