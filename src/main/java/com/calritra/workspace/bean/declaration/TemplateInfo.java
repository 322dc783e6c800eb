package com.calritra.workspace.bean.declaration;

/**
 * 类描述: 模板信息类
 */
public class TemplateInfo {

}
