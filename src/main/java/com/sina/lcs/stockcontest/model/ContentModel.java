/*
 * Pairs a type string with an untyped content object, on top of BaseModel.
 */
package com.sina.lcs.stockcontest.model;

public class ContentModel extends BaseModel {
    public String type;

    public Object content;
}
