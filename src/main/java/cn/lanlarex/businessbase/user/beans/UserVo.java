package cn.lanlarex.businessbase.user.beans;

public class UserVo {
}
