package com.torbedor.ireadercartoon.delivery.bean;

import java.io.Serializable;

/**
 * 投放数据的 detail 字段，代码不读取其内容
 */
public class Detail implements Serializable {
}
