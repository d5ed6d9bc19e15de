package com.sylerel.QHJY.bean;


/**
 * 外汇比价
 */
public class RateData {
}
