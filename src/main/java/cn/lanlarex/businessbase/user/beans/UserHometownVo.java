package cn.lanlarex.businessbase.user.beans;

public class UserHometownVo {
}
