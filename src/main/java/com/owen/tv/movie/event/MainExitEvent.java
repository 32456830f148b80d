package com.owen.tv.movie.event;

import unnamed.Bean;

/**
 * @描述: 应用程序关闭事件
 */
public class MainExitEvent implements Bean {
}
