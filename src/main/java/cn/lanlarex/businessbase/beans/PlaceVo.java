package cn.lanlarex.businessbase.beans;

public class PlaceVo {
}
