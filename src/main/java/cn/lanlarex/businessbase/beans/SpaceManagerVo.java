package cn.lanlarex.businessbase.beans;

public class SpaceManagerVo {
}
