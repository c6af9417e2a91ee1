package cn.lanlarex.lease.bean;

public class OrderDetailCyclePayInfoVo {
}
