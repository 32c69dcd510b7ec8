/*
 * An empty class that declares no fields or methods.
 */
package com.sina.lcs.stockcontest.model;

public class BaseModel {
}
