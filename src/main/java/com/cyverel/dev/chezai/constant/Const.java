package com.cyverel.dev.chezai.constant;

/**
 * 常量
 */
public class Const {

}
