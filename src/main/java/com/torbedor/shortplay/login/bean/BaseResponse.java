/*
 * Holds the code and msg fields common to interface responses.
 */
package com.torbedor.shortplay.login.bean;

/**
 * 接口返回的公共部分 {"code","msg"}
 */
public class BaseResponse {
    public int code;
    public String msg;
}
