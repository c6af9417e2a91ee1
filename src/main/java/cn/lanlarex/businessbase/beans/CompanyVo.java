package cn.lanlarex.businessbase.beans;

public class CompanyVo {
}
