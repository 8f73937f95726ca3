package com.torbedor.ireadercartoon.delivery

/**
 * Step codes are Ints and are not consecutive: 0 to 6, then 50 to 54, 100 and 103. Event tags such
 * as START_REQUEST are Strings.
 */
class DeliveryConstant {

    /**
     * Each error code from 10000 to 10004 has a separate message constant. Changing one does not
     * change the other, so keep each code and message pair matched.
     */
    companion object {
        /**
         * 来源
         */
        const val IS_OPENED_BOOK = "is_opened_book"

        /**
         * 获取tag
         */
        const val START_REQUEST = "start_request"

        /***
         * 请求成功  2步骤成功  直接打开阅读器
         */
        const val REQUEST_SUCCESS = "request_success"

        /**
         * 请求失败 3步 谷歌交付
         */
        const val REQUEST_FAIL = "request_fail"

        /**
         * 打开统一处理 4步骤成功  直接打开阅读器
         */
        const val OPEN_SUCCESS = "open_success"

        /**
         * 已经打开过   已经打开状态 4步骤
         */
        const val OPEN_FAIL = "open_fail"

        /** 流程步骤：开始 */
        const val STEP0 = 0

        /** 流程步骤：请求服务器 */
        const val STEP1 = 1

        /** 流程步骤：异常时步骤2 */
        const val STEP2 = 2

        /** 流程步骤3：   请求错误 */
        const val STEP3 = 3

        /** 流程步骤：成功 ，直接打开 */
        const val STEP4 = 4

        /** 流程步骤：成功 部分书籍，走谷歌交付 */
        const val STEP5 = 5

        /** 失败 走isIshelf8 判断 */
        const val STEP6 = 6

        /** 走谷歌交付流程 */
        const val STEP100 = 100

        /** 打开阅读器*/
        const val STEP50 = 50

        /** 返回阅读器*/
        const val STEP103 = 103

        /**
         * 已经打开  没有书籍
         */
        const val STEP51 = 51

        /**
         * 已经打开  没有书籍id
         */
        const val STEP52 = 52

        /**
         * 已经打开  没有书籍id
         */
        const val STEP54 = 54

        /**
         * 通过book-provider内容提供者 获取阅读器接口失败
         */
        const val BOOK_PROVIDER_FAIL = "book_provider_fail"

        /**成功打开阅读器*/
        const val TO_READER_SUCCESS = "to_reader_success"

        /**
         * 去打开
         */
        const val TO_OPEN = "to_open"


    /*******************************错误码*******************************************************************/
        /**
         * 请求错误bean为空
         */
        const val ERROR_MSG_NULL_BEAN = "请求错误bean为空"

        /**
         * 请求错误bean为空 错误码 10000
         */
        const val ERROR_NULL_BEAN_CODE = 10000


        /**
         * 请求错误bookId为空
         */
        const val ERROR_MSG_NULL_BOOKID = "请求错误bookId为空"

        /**
         * 请求错误bookId为空 错误码 10001
         */
        const val ERROR_NULL_BOOKID_CODE = 10001


        /**
         * 请求 返回错误
         */
        const val ERROR_MSG_SERVER_RETURN_FAIL = "请求服务器错误"

        /**
         * 请求 返回错误 code
         */
        const val ERROR_SERVER_RETURN_FAIL_CODE = 10002

        /**
         * 获得阅读器创建管理类错误
         */
        const val MSG_OBTAIN_READER_PROVER_FAIL = "书籍管理器获取失败"

        /**
         * 获得阅读器创建管理类错误 错误码 10003
         */
        const val OBTAIN_PROVER_FAIL_CODE = 10003

        /**
         * 打开书籍错误
         */
        const val MSG_OPEN_BOOK_FAIL = "本书已经开启过"

        /**
         * 打开书籍错误 错误码 10004
         */
        const val OPEN_BOOK_FAIL_CODE = 10004


    }

}
