/*
 * Turns a server error code and its message into text for the user. The default locale's country,
 * compared case-insensitively, picks Traditional Chinese text for TW and Simplified Chinese text
 * for CN. Any other country gets the raw form code:message. Both tables cover the same codes with
 * the same meanings, and a code missing from a table falls back to the same raw form.
 */
package com.eldaza.text.base;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ErrorMessages {
  // Maps a server error code to a localized message for TW and CN locales.
  public static String getErrorMessage(int errCode, String errMessage) {
    String errStr = "";
    // Only the country decides, not the language: a locale with country HK takes the last branch,
    // so code 101 with message "x" yields "101:x".
    if (StringUtils.equalsIgnoreCase(Locale.getDefault().getCountry(), "TW")) {
      switch (errCode) {
        case 101:
          errStr = "賬號或密碼錯誤，請檢查賬號或密碼是否正常，或應用內予以反饋";
          break;
        case 202:
          errStr = "賬號已經存在";
          break;
        case 203:
          errStr = "郵箱已經存在";
          break;
        case 205:
          errStr = "未找到此用戶";
          break;
        case 207:
          errStr = "驗證碼錯誤";
          break;
        case 209:
          errStr = "該手機號碼已被綁定";
          break;
        case 210:
          errStr = "舊密碼錯誤";
          break;
        case 301:
          errStr = "賬號格式錯誤";
          break;
        case 1002:
          errStr = "創建的表數已達到限制";
          break;
        case 1004:
          errStr = "該表的列數已達到限制";
          break;
        case 1005:
          errStr = "API請求數量已達到限制";
          break;
        case 1500:
          errStr = "上傳的文件大小已超出限制\n";
          break;
        case 9003:
          errStr = "上傳文件出錯";
          break;
        case 9004:
          errStr = "文件上傳失敗";
          break;
        case 9007:
          errStr = "文件大小超過10M";
          break;
        case 9010:
          errStr = "網絡超時";
          break;
        case 9015:
          errStr = "連接超時";
          break;
        case 9016:
          errStr = "無網絡連接";
          break;
        case 9019:
          // Codes 301 and 9019 share one text.
          errStr = "賬號格式錯誤";
          break;
        case 10010:
          errStr = "該手機號已達到短信方限制，壹分鐘內最多發送1條短信";
          break;
        case 10011:
          errStr = "無可用的發送短信條數";
          break;
        default:
          // String concatenation prints a null errMessage as "null", so code 7 with a null message
          // gives "7:null".
          errStr = errCode + ":" + errMessage;
      }
    } else if (StringUtils.equalsIgnoreCase(Locale.getDefault().getCountry(), "CN")) {
      switch (errCode) {
        case 101:
          errStr = "账号或密码错误，请检查账号或密码是否正常，或应用内予以反馈";
          break;
        case 202:
          errStr = "账号已经存在";
          break;
        case 203:
          errStr = "邮箱已经存在";
          break;
        case 205:
          errStr = "未找到此用户";
          break;
        case 207:
          errStr = "验证码错误";
          break;
        case 209:
          errStr = "该手机号码已被绑定";
          break;
        case 210:
          errStr = "旧密码错误";
          break;
        case 301:
          errStr = "账号格式错误";
          break;
        case 1002:
          errStr = "创建的表数已达到限制";
          break;
        case 1004:
          errStr = "该表的列数已达到限制";
          break;
        case 1005:
          errStr = "API请求数量已达到限制";
          break;
        case 1500:
          errStr = "上传的文件大小已超出限制\n";
          break;
        case 9003:
          errStr = "上传文件出错";
          break;
        case 9004:
          errStr = "文件上传失败";
          break;
        case 9007:
          errStr = "文件大小超过10M";
          break;
        case 9010:
          errStr = "网络超时";
          break;
        case 9015:
          errStr = "连接超时";
          break;
        case 9016:
          errStr = "无网络连接";
          break;
        case 9019:
          errStr = "账号格式错误";
          break;
        case 10010:
          errStr = "该手机号已达到短信方限制，一分钟内最多发送1条短信";
          break;
        case 10011:
          errStr = "无可用的发送短信条数";
          break;
        default:
          errStr = errCode + ":" + errMessage;
      }
    } else {
      // Every country other than TW and CN gets the untranslated code and message.
      errStr = errCode + ":" + errMessage;
    }

    return errStr;
  }
}
