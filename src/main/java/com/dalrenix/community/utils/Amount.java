/*
 * Formats a float amount with a two-decimal DecimalFormat pattern; 3.5 becomes "3.50".
 */
package com.dalrenix.community.utils;

import java.text.DecimalFormat;

public class Amount {

    public void split(float amount){
        DecimalFormat decimalFormat = new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        decimalFormat.format(amount);
    }
}
