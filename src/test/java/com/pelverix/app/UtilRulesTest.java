package com.pelverix.app;

import com.evrirel.pickerview.app.util.DateUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.RegexUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the sign-in, password, certification, wallet and booking screens rest on: RegexUtils' input
 * checks and amounts, JudgeJsonUtil, and the first commit's DateUtil conversions. Plain JUnit.
 */
public class UtilRulesTest {

    private static final long HOUR = 3600000L;

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(RegexUtils.isPhoneNumber("13800138000"));
        assertTrue(RegexUtils.isPhoneNumber("19912345678"));
        assertFalse(RegexUtils.isPhoneNumber("12800138000"));
        assertFalse(RegexUtils.isPhoneNumber("1380013800"));
        assertFalse(RegexUtils.isPhoneNumber("138001380001"));
        assertFalse(RegexUtils.isPhoneNumber("1380013800a"));
        assertFalse(RegexUtils.isPhoneNumber(null));

        assertTrue(RegexUtils.isPassword("abc123"));
        assertTrue(RegexUtils.isPassword("ABCdef1234567890"));
        assertFalse(RegexUtils.isPassword("abc12"));
        assertFalse(RegexUtils.isPassword("abcdef12345678901"));
        assertFalse(RegexUtils.isPassword("abc 123"));
        assertFalse(RegexUtils.isPassword("abc_123"));
        assertFalse(RegexUtils.isPassword("密码abc123"));
    }

    @Test
    public void idNumberRule() {
        assertTrue(RegexUtils.isRealIDCard("520102199003074410"));
        assertTrue(RegexUtils.isRealIDCard("11010519491231002X"));
        assertTrue(RegexUtils.isRealIDCard("11010519491231002x"));
        assertFalse(RegexUtils.isRealIDCard("520102199003074411"));
        assertFalse(RegexUtils.isRealIDCard("520102199013074410"));
        assertFalse(RegexUtils.isRealIDCard("52010219900307441"));
        assertFalse(RegexUtils.isRealIDCard("020102199003074410"));
        assertFalse(RegexUtils.isRealIDCard(null));
    }

    @Test
    public void amountRules() {
        assertEquals(12.5, RegexUtils.toDouble(" 12.5 "), 0);
        assertEquals(0, RegexUtils.toDouble(""), 0);
        assertEquals(0, RegexUtils.toDouble("十元"), 0);
        assertEquals(0, RegexUtils.toDouble(null), 0);
        assertEquals("12.35", RegexUtils.toDecimal(12.345));
        assertEquals("1.00", RegexUtils.toDecimal(1));
        assertEquals("0.10", RegexUtils.toDecimal(0.1));
        assertEquals("0.00", RegexUtils.toDecimal(Double.NaN));
    }

    @Test
    public void jsonCheck() {
        assertTrue(JudgeJsonUtil.isJsonString("{\"code\":0,\"msg\":\"ok\"}"));
        assertTrue(JudgeJsonUtil.isJsonString("[{\"carId\":\"7\"}]"));
        assertFalse(JudgeJsonUtil.isJsonString("token=abc"));
        assertFalse(JudgeJsonUtil.isJsonString("123"));
        assertFalse(JudgeJsonUtil.isJsonString("{\"code\":"));
        assertFalse(JudgeJsonUtil.isJsonString(""));
        assertFalse(JudgeJsonUtil.isJsonString(null));
    }

    /** Date strings to milliseconds and back; text that does not parse gives the present time. */
    @Test
    public void dateStringsAndMilliseconds() {
        long t = new GregorianCalendar(2024, Calendar.MAY, 3, 14, 30).getTimeInMillis();
        assertEquals(t, (long) DateUtil.timeStrToSecond("2024-05-03 14:30:00"));
        assertEquals(t, (long) DateUtil.timeStrToSecond2("2024年05月03日 14:30"));
        assertEquals(new GregorianCalendar(2024, Calendar.MAY, 3).getTimeInMillis(), (long) DateUtil.timeStrToSecond3("2024-05-03"));
        assertEquals(t, (long) DateUtil.timeStrToSecondWeek(new SimpleDateFormat("yyyy年MM月dd日 E HH:mm").format(new Date(t))));
        assertEquals("2024-05-03 14:30:00", DateUtil.ms2Date(t));
        assertEquals("2024-05-03 14:30", DateUtil.ms3Date(t));
        assertEquals("2024-05-03", DateUtil.msToDate(t));
        assertTrue(Math.abs(DateUtil.timeStrToSecond2("pickStartDate") - System.currentTimeMillis()) < 5000);
    }

    /** The rental length: whole days, four or more hours over a day count as one more, under a day is one. */
    @Test
    public void rentalLengthInDays() {
        long t = new GregorianCalendar(2024, Calendar.MAY, 3, 10, 0).getTimeInMillis();
        assertEquals("2天", DateUtil.getDistanceTime(t, t + 48 * HOUR));
        assertEquals("2天", DateUtil.getDistanceTime(t + 51 * HOUR, t));
        assertEquals("3天", DateUtil.getDistanceTime(t, t + 52 * HOUR));
        assertEquals("1天", DateUtil.getDistanceTime(t, t + 3 * HOUR));
        assertEquals("1", DateUtil.getDistanceHour(t, t + 90 * 60000L));
        assertEquals("26", DateUtil.getDistanceHour(t + 26 * HOUR, t));
    }

    /** Day offsets, weekdays, days between dates and dates a number of years on. */
    @Test
    public void calendarArithmetic() {
        long evening = new GregorianCalendar(2024, Calendar.MAY, 3, 18, 0).getTimeInMillis();
        assertEquals(1, DateUtil.getDayOffset(evening + 16 * HOUR, evening));
        assertEquals(0, DateUtil.getDayOffset(evening + HOUR, evening));
        assertEquals(new GregorianCalendar(2024, Calendar.JUNE, 1).getTime(),
                DateUtil.getDateAfter(new GregorianCalendar(2024, Calendar.MAY, 31).getTime(), 1));
        assertEquals("周五", DateUtil.getWeekByDateStr("2024-05-03"));
        assertEquals("周日", DateUtil.getWeekByDateStr("2024-05-05"));
        assertEquals(3, DateUtil.compareDate("2024-05-01", "2024-05-04", 0));
        assertEquals(3, DateUtil.compareDate("2024-01-15", "2024-04-15", 1));
        assertEquals(2, DateUtil.compareDate("2020-01-01", "2022-01-02", 2));
        assertEquals("2021-02-28", DateUtil.getSpecifiedYear("2020-02-29", 1));
        assertEquals(29, DateUtil.getDayOfMonth(2024, 2));
    }
}
