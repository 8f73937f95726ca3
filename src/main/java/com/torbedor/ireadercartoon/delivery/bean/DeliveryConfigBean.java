package com.torbedor.ireadercartoon.delivery.bean;

/**
 * 本地保存的投放配置，Gson 按字段名 bookId / isOpened 读写
 */
public class DeliveryConfigBean {
    public String bookId;
    public boolean isOpened;
}
