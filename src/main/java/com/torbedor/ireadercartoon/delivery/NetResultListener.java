/*
 * Receives a delivery data request's result: a message and DeliveryBean, or a failure code and
 * message.
 */
package com.torbedor.ireadercartoon.delivery;

import com.torbedor.ireadercartoon.delivery.bean.DeliveryBean;

/**
 * 投放数据请求结果回调
 */
public interface NetResultListener {

    void onSucceed(String msg, DeliveryBean deliveryBean);

    void onFailure(int code, String msg);
}
