/*
 * Formats numbers for display by rounding to whole numbers and trimming trailing zeros, and checks
 * the format of mobile phone numbers.
 */
package com.dalrolix.furong.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils
{
    public static int halfUp(Object price){
        BigDecimal bigDecimal=new BigDecimal(price.toString());
        // Rounds half away from zero: 2.5 becomes 3, -2.5 becomes -3 and 2.4 becomes 2. The text
        // of price must parse as a decimal.
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static String replaceDotZero(Object value) {
        StringBuffer sb=new StringBuffer(value.toString());
        // Trims only when a dot is present: 12.500 becomes 12.5, 3.00 becomes 3, and 100 stays
        // 100.
        while(sb.toString().contains(".")){
            if(sb.toString().endsWith(".")){
                sb.deleteCharAt(sb.length()-1);
                break;
            }else if(sb.toString().endsWith("0")){
                sb.deleteCharAt(sb.length()-1);
            }else break;
        }
        return sb.toString();
    }

    //匹配是否为手机号
    public static boolean isMobile(String value) {
        boolean flag=false;
        // Requires exactly 11 digits with a leading 1. Null or empty input gives false.
        String regex = "^[1][0-9]{10}$";
        if (TextUtils.isEmpty(value) == false) {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(value);
            flag=m.matches();
        }
        return flag;
    }
}
