package com.owen.tv.movie.event;

import unnamed.JsonBean;

/**
 * @描述: 应用程序关闭事件
 */
public class MainExitEvent implements JsonBean {
}
