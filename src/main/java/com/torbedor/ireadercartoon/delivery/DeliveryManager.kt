/*
 * Fetches a delivery extension from the server, retries failed requests with backoff, and opens
 * the returned book in the reader unless that same book is already marked opened. getDeliveryData
 * is the entry point, called directly or on each return to foreground through initLifeCycle, and
 * detailsStatus keeps requests from overlapping. Every failed or successful response goes through
 * responseFinish, which either tears down the retry timer or schedules the next attempt on the
 * main looper using timeList and currentIndex. On success processOpenBook compares the returned
 * resource id with the config written by saveDeliveryData, and realOpenBook launches the reader
 * through the router. Each step is sent as a tracking event by eventReport.
 */
package com.torbedor.ireadercartoon.delivery

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.google.gson.Gson
import com.torbedor.base.router.IReaderProvider
import com.torbedor.ireadercartoon.delivery.bean.DeliveryConfigBean
import com.torbedor.ireadercartoon.delivery.bean.DeliveryResponse
import com.torbedor.network.URL
import com.torbedor.readBasics.net.network.NetworkClient
import com.torbedor.readBasics.net.network.callback.RequestListener
import com.torbedor.readBasics.net.network.exception.BaseException
import com.torbedor.readBasics.net.network.response.ExceptionResponse
import com.torbedor.readBasics.net.network.response.NetResponse
import com.torbedor.router.api.Router
import com.torbedor.utils.AppLifecycleManager
import com.torbedor.utils.LOG
import com.torbedor.utils.ZYUrlParamUtil
import com.torbedor.utils.config.CommonConfig
import com.torbedor.utils.event.SensorDataManager

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object DeliveryManager {

    /**
     * Request states held in detailsStatus: INIT allows a new request and lets a scheduled retry
     * fire, LOADING blocks overlapping calls, and FINISH marks the last request as succeeded.
     */
    const val INIT = -1
    const val LOADING = 0
    const val FINISH = 1

    const val PATH_BASE_URL = "/zyuc/api/user/extensionV2"
    const val FROM_DELIVERY = "from_delivery"

    /**
     * Every failure branch resets this to INIT so that later attempts can run.
     */
    @Volatile
    @JvmField
    var detailsStatus = INIT

    // 采取退避策略，第1次至第3次分别间隔1秒、30秒、60秒
    @JvmField
    val timeList = listOf(1,30,60)

    /**
     * Index into timeList for the next retry, incremented for each scheduled retry and reset to 0
     * by release.
     */
    @JvmField
    var currentIndex = 0

    /**
     * Created on the main looper by responseFinish on the first failure and dropped in release.
     */
    @JvmField
    var handler:Handler?=null
    /**
     * A single retry task is reused for every attempt; release removes its pending posts before
     * clearing it.
     */
    @JvmField
    var runnable:Runnable?=null

    /**
     * 封装埋点上报
     * @param type 上报的类型
     * @param reportStep 当前上报类型的顺序值
     * @param resultState 当前步骤的执行结果
     */
    private fun eventReport(type: String, reportStep:Int, resultState: String, msg: String = "", code: Int = -1) {
        // Any exception while building or tracking the event is caught and logged, so callers
        // never see it.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("pointId", "3507")
            jsonObject.put("position", "open_book_active")

            // 请求序号
            jsonObject.put("request_id", reportStep)
            // 请求结果：成功（success）/失败（fail）
            jsonObject.put("ad_request_result", resultState)
            // error_msg is added only for a non-empty msg, and error_code only when code differs
            // from the default -1.
            if (!TextUtils.isEmpty(msg)) {
                // 错误描述
                jsonObject.put("error_msg", msg)
            }
            if (code != -1) {
                // 错误码
                jsonObject.put("error_code", code)
            }
            SensorDataManager.trackEvent("task_launch_active", jsonObject)
        } catch (e: Exception) {
            LOG.E("DeliveryManager", e.message)
        }
    }

    /**
     * Stores the book id and its opened flag as JSON under key_delivery_data, which
     * processOpenBook reads back to decide whether to open the same book again.
     */
    @JvmStatic
    fun saveDeliveryData(bookId:String, isOpen:Boolean){
        val deliveryConfigBean = DeliveryConfigBean()
        deliveryConfigBean.bookId = bookId
        deliveryConfigBean.isOpened = isOpen;

        val data = Gson().toJson(deliveryConfigBean)

        LOG.d("DeliveryManager 保存配置 saveDeliveryData data $data")
        CommonConfig.setDeliveryDataConfig("key_delivery_data", data)
    }

    @JvmStatic
    fun openSuccess(bookId: String?) {
        LOG.d("DeliveryManager openSuccess bookId $bookId")
        eventReport(DeliveryConstant.OPEN_FAIL, DeliveryConstant.STEP103,"success")
    }

    /**
     * Reports step 103 as failed, sending errMsg, or an empty message when it is null, along with
     * the code.
     */
    @JvmStatic
    fun openBookFail(bookId: String?, errMsg: String?, code:Int) {
        LOG.d("DeliveryManager openBookFail bookId $bookId errMsg $errMsg code $code")
        eventReport(DeliveryConstant.OPEN_SUCCESS, DeliveryConstant.STEP103,"fail",
            errMsg ?: "",
            code)
    }

    /**
     * 跳转到书籍页面成功，调用此方法
     */
    @JvmStatic
    fun jumpToBookSuccess(bookId:String?) {
        LOG.d("DeliveryManager jumpToBookSuccess bookId $bookId")
        eventReport(DeliveryConstant.TO_READER_SUCCESS, DeliveryConstant.STEP100,"success")
    }

    /**
     * Clears the retry state, so a later failure starts again at the first 1 second delay.
     */
    private fun release() {
        LOG.d("DeliveryManager release $currentIndex")
        // 释放资源
        runnable?.let {
            handler?.removeCallbacks(it)
            runnable = null
        }
        handler = null
        // 清理标志位
        currentIndex = 0
    }

    /**
     * @param isSuccess true 停止轮询
     */
    private fun responseFinish(isSuccess: Boolean) {

        // A success ends polling at once, however many retries were used.
        if (isSuccess) {
            release()
            return
        }

        LOG.d("DeliveryManager responseFinish currentIndex $currentIndex")

        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        if (this.runnable == null) {
            // The retry requests again only when no request is loading or finished, and only while
            // the runnable has not been released.
            this.runnable = Runnable {
                if (detailsStatus == INIT) {
                    this@DeliveryManager.runnable?.apply {
                        getDeliveryData(null)
                    }
                }
            }
        }

        // Example: on the first failure currentIndex is 0, so a retry is posted in 1000 ms and the
        // index becomes 1. The second and third failures post 30000 ms and 60000 ms. The fourth
        // finds index 3, equal to the list size, and releases instead.
        if (currentIndex < timeList.size) {
            runnable?.let {
                val time = timeList[currentIndex] * 1000L
                LOG.d("DeliveryManager responseFinish time $time")

                handler?.postDelayed(it, time)
            }

            // 轮询时间递增
            currentIndex += 1
        } else {
            // 超过时间，停止轮询
            release()
        }
    }

    @JvmStatic
    fun initLifeCycle() {

        // Each return to foreground starts a request with no listener. The background callback
        // does nothing.
        AppLifecycleManager.getInstance().register(object : AppLifecycleManager.Callback {
            override fun onForeground() {
                getDeliveryData(null);
            }

            override fun onBackground() {

            }
        })
    }

    @JvmStatic
    fun getDeliveryData(netResultListener: NetResultListener?) {

        // Step 0 is reported on every call, including calls that return early because a request is
        // loading.
        eventReport(DeliveryConstant.START_REQUEST, DeliveryConstant.STEP0,"success")

        // Only LOADING blocks here; a FINISH state still allows a new request.
        if (detailsStatus == LOADING) {
            // 正在请求数据 return
            LOG.d("DeliveryManager 正在请求中 return")
            return
        }
        // Set before the request starts, so a call made while it runs returns early.
        detailsStatus = LOADING

        var url = URL.appendURLParam(URL.URL_BASE_PHP + PATH_BASE_URL)

        val params: MutableMap<String, String> = HashMap()
        // Signing parameters are collected in params and then appended as a query to the URL that
        // already carries the common parameters.
        ZYUrlParamUtil.addSignParam(params)

        url = ZYUrlParamUtil.appendUrlQuery(url, params)

        NetworkClient
            .get(url)
            .execute(object : RequestListener<DeliveryResponse>() {
                override fun onFailure(exceptionResponse: ExceptionResponse, e: BaseException) {
                    // The status must return to INIT before responseFinish so that the scheduled
                    // retry is allowed to request again.
                    detailsStatus = INIT
                    responseFinish(false)
                    netResultListener?.onFailure(exceptionResponse.code, exceptionResponse.msg)

                    LOG.d("DeliveryManager 请求失败 ${exceptionResponse.code} ${e.message}")
                    eventReport(DeliveryConstant.REQUEST_FAIL, DeliveryConstant.STEP1,"fail", exceptionResponse.msg, exceptionResponse.code)
                }

                override fun onSuccess(netResponse: NetResponse<DeliveryResponse>) {
                    LOG.d("DeliveryManager 请求成功 code ${netResponse.body?.code}")
                    // A missing body or a non-zero code counts as failure. The tracked code falls
                    // back to the server-failure constant, while the listener gets -1.
                    if (netResponse.body == null || netResponse.body?.code != 0) {
                        detailsStatus = INIT
                        responseFinish(false)
                        eventReport(DeliveryConstant.REQUEST_FAIL, DeliveryConstant.STEP1,"fail", DeliveryConstant.ERROR_MSG_SERVER_RETURN_FAIL, netResponse.body?.code?:DeliveryConstant.ERROR_SERVER_RETURN_FAIL_CODE)
                        netResultListener?.onFailure(netResponse.body?.code?:-1, "请求错误")
                        return
                    }

                    var deliveryBean = netResponse.body?.body?.extension
                    if (deliveryBean == null) {
                        detailsStatus = INIT
                        netResultListener?.onFailure(netResponse.body?.code?:-1, "请求错误bean为空")
                        LOG.e("DeliveryManager 请求错误bean为空")

                        responseFinish(false)
                        eventReport(DeliveryConstant.REQUEST_FAIL, DeliveryConstant.STEP1,"fail", DeliveryConstant.ERROR_MSG_NULL_BEAN, DeliveryConstant.ERROR_NULL_BEAN_CODE)
                        return
                    }
                    // A blank resourceId also fails, because processOpenBook uses it as the book
                    // id.
                    if (TextUtils.isEmpty(deliveryBean.resourceId)) {
                        detailsStatus = INIT

                        LOG.e("DeliveryManager 请求错误bookId为空")
                        netResultListener?.onFailure(netResponse.body?.code?:-1, "bookId为空")

                        responseFinish(false)
                        eventReport(DeliveryConstant.REQUEST_FAIL, DeliveryConstant.STEP1,"fail", DeliveryConstant.ERROR_MSG_NULL_BOOKID, DeliveryConstant.ERROR_NULL_BOOKID_CODE)
                        return
                    }
                    // FINISH stops any retry runnable that is still queued from requesting again.
                    detailsStatus = FINISH

                    // 成功后由外部处理 内部也要处理UI
                    netResultListener?.onSucceed("", deliveryBean)

                    // 请求成功 停止轮询
                    responseFinish(true)
                    eventReport(DeliveryConstant.REQUEST_SUCCESS, DeliveryConstant.STEP1,"success", "", 0)

                    // 处理跳转阅读的逻辑
                    processOpenBook(deliveryBean.resourceId)
                }
            })
    }

    /**
     * Opens the book when nothing is saved, when the saved book differs, or when the same book is
     * saved but not marked opened. Only the same book already marked opened is skipped, and that
     * is reported as a failure at step 51.
     */
    private fun processOpenBook(bookId:String) {
        val data = CommonConfig.getDeliveryDataConfig("key_delivery_data")
        LOG.d("DeliveryManager processOpenBook data $data")
        // Gson returns null for a null config string, which leads to the first branch.
        val bean = Gson().fromJson(data, DeliveryConfigBean::class.java)

        eventReport(DeliveryConstant.REQUEST_SUCCESS, DeliveryConstant.STEP50,"success")

        if (bean == null) {
            realOpenBook(bookId)
        } else {

            val oldBookId = bean.bookId
            val isOpen = bean.isOpened
            if (bookId != oldBookId) {
                realOpenBook(bookId)
            } else {
                if (!isOpen) {
                    realOpenBook(bookId)
                } else {
                    eventReport(DeliveryConstant.IS_OPENED_BOOK, DeliveryConstant.STEP51,"fail", DeliveryConstant.MSG_OPEN_BOOK_FAIL, DeliveryConstant.OPEN_BOOK_FAIL_CODE)
                }
            }
        }
    }

    /**
     * Marks the book as not opened in local config before launching, then opens it through the
     * reader provider with the delivery flag. When the router returns no IReaderProvider, nothing
     * opens and a failure is reported.
     */
    private fun realOpenBook(bookId: String) {
        // 写本地配置，标记为未开启
        saveDeliveryData(bookId, false)

        val bookProvider = Router.getInstance().getProvider(IReaderProvider.PATH)
        if (bookProvider is IReaderProvider) {
            val bundle = Bundle()
            bundle.putBoolean(FROM_DELIVERY, true)
            // todo 启动时机 是否需要延时
            eventReport(DeliveryConstant.TO_OPEN, DeliveryConstant.STEP51,"success")
            // bookId is parsed to an Int for the provider, and -1 and the fixed source tag are
            // passed as given.
            bookProvider.openBook(bookId.toInt(), -1, "toufang", bundle)
        } else {
            eventReport(DeliveryConstant.BOOK_PROVIDER_FAIL, DeliveryConstant.STEP51,"fail", DeliveryConstant.MSG_OBTAIN_READER_PROVER_FAIL, DeliveryConstant.OBTAIN_PROVER_FAIL_CODE)
        }
    }
}
