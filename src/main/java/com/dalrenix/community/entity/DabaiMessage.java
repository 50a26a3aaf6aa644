/*
 * A message with its id, title, content and creation time, which ORMLite maps to the dabai_message
 * table.
 */
package com.dalrenix.community.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A message of the community's message centre; also the local message table.
 */
@DatabaseTable(tableName = "dabai_message")
public class DabaiMessage implements Serializable {
    /**
     * The message id is the primary key, so the table holds one row per id.
     */
    @DatabaseField(id = true)
    private String mesId;
    @DatabaseField
    private String mesTitle;
    @DatabaseField
    private String mesContent;
    @DatabaseField
    private String createTime;

    public String getMesTitle() {
        return mesTitle;
    }

    public String getMesContent() {
        return mesContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
