/*
 * Static helpers that convert between epoch milliseconds, Calendar objects and formatted date
 * strings in the default time zone. The offset methods shift a time to local midnight through
 * getCalendar and getDayStartTime, then divide by ONE_DAY. The getCurrentTime2, getSpecifiedHour
 * and getOldDate methods share one rounding scheme: minutes up to 30 become ":30", later minutes
 * become the next full hour, and 23:xx rolls onto the following day. The string
 * parsers return the current time when their input does not match the pattern, because the
 * Calendar they read is created at "now".
 */
package com.evrirel.pickerview.app.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * 86,400,000 ms; the product stays within int range before widening to long.
	 */
	public static final long ONE_DAY = 24 * 60 * 60 * 1000;

	/**
	 * 公历年月，获取该月的天数
	 * 
	 * @param year
	 *            ：公历年
	 * @param month
	 *            ：公历月
	 * @return
	 */
	public static int getDayOfMonth(int year, int month) {
		// Calendar months are 0-based, so a 1-based month with day 0 lands on the last day of that
		// month; month=2 resolves to the day before the first of March, giving 28 or 29.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 0);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取两个日期(毫秒)之间相隔的天数
	 * 
	 * @param dayTimemillis1
	 *            ：以毫秒为单位的时间1
	 * @param dayTimemillis2
	 *            ：以毫秒为单位的时间2
	 * @return 两个日期相隔的天数
	 */
	public static int getDayOffset(long dayTimemillis1, long dayTimemillis2) {
		long distance = 0;
		// Only the earlier time is moved back to its midnight, so a 34-hour gap from 18:00 on one
		// day to 10:00 two days later becomes 40 hours and yields 1; the else branch gives zero or
		// a negative count.
		if (dayTimemillis1 > dayTimemillis2) {
			// 时间1大于时间2,时间2取当天的开始时间
			distance = dayTimemillis1
					- getDayStartTime(getCalendar(dayTimemillis2))
							.getTimeInMillis();
		} else {
			distance = getDayStartTime(getCalendar(dayTimemillis1))
					.getTimeInMillis() - dayTimemillis2;
		}
		return (int) (distance / ONE_DAY);
	}

	public static int getDayOffset2(long dayTimemillis1, long dayTimemillis2) {
		long distance = 0;
		// Mirror of getDayOffset with the comparison reversed; when time1 is not earlier, the
		// result is time1's midnight minus time2, which truncates to 0 within the same day.
		if (dayTimemillis1 < dayTimemillis2) {
			// 时间1小于时间2,时间1取当天的开始时间
			distance = dayTimemillis2
					- getDayStartTime(getCalendar(dayTimemillis1))
							.getTimeInMillis();
		} else {
			distance = getDayStartTime(getCalendar(dayTimemillis1))
					.getTimeInMillis() - dayTimemillis2;
		}
		return (int) (distance / ONE_DAY);
	}

	public static String getDistanceTime(Long time1, Long time2) {
		long distance = 0;
		if (time1 < time2) {
			distance = time2 - time1;
		} else {
			distance = time1 - time2;
		}
		// Whole days, then the leftover hours within the last partial day.
		long day = distance / ONE_DAY;
        long hour = distance / (60 * 60 * 1000) - 24 * day;
        long min = (distance / (60 * 1000)) ;
        long sec = (distance / 1000) ;
        // Four or more leftover hours count as an extra day, and a gap under one day always
        // reports 1: 2 days 5 hours gives "3天", 3 hours gives "1天".
        if (0!=hour && 4<= hour) {
            day += 1;
        }else if (0==day) {            
            day=1;
        }
		return day+"天";
	}
	
	
	public static String getDistanceHour(Long time1, Long time2) {
		long distance = 0;
		if (time1 < time2) {
			distance = time2 - time1;
		} else {
			distance = time1 - time2;
		}
        // Whole hours of the absolute gap, truncated: 90 minutes gives "1".
        long hour = distance / (60 * 60 * 1000) - 24* 0;
        
		return hour+"";
	}
	
	public Long getTimeStame(){
		Long stamp = System.currentTimeMillis() ;
		return stamp ;
	}
	
	public static String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		String  date = sdf.format(new java.util.Date());
		return date ;

	}
	public static String getCurrentDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
		String  date = sdf.format(new java.util.Date());
		return date ;
	}
	
	public static String dateToString(Date date_now) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(date_now);
		return date ;
	}
	
	public static String[] getCurrentTime2() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 E HH:mm");//设置日期格式
		String  date = sdf.format(new java.util.Date());
		// Dropping the first five characters removes the four-digit year and its 年, leaving
		// "MM月dd日 E HH:mm"; the split assumes the weekday name contains no space, yielding
		// month-day, weekday and time.
		String specDate = date.substring(5, date.length());
		
		String[] dayString = specDate.split(" ");
		
		// Characters from index 3 of "HH:mm" are the minutes.
		int day = Integer.parseInt(dayString[2].substring(3));
		if (day>30) {
			int day2 = Integer.parseInt(dayString[2].substring(0,2));
			// At 23:xx the next full hour falls on tomorrow, so the returned full string is
			// rebuilt from getOldDate2(1) and re-split; the time becomes "00:00".
			if (day2 == 23) {
				date = DateUtil.getOldDate2(1) + " 00:00";
				Log.i("======TAG======", date);
				specDate = date.substring(5, date.length());
				dayString = specDate.split(" ");
				dayString[2] = dayString[2].substring(0, 2) + ":00" ;
			}else {
				// 14:45 becomes "15:00"; the hour is not zero-padded, so 08:50 becomes "9:00".
				dayString[2] = (day2+1) + ":00" ;
			}
			
		}else {
			// Minutes up to 30 round to the half hour: 14:10 becomes "14:30".
			dayString[2] = dayString[2].substring(0, 2) ;
			dayString[2] = dayString[2] + ":30";
		}
		
		
		// The first element is the unrounded full string except after the 23:xx branch.
		String[] dateStr = { date, dayString[0], dayString[1] + " " + dayString[2] };
		return dateStr;

	}
	
	
	
	public static String getSpecifiedTime(int month) {
        Calendar c = Calendar.getInstance();  
        c.add(Calendar.MONTH, month - 1);
        String year = String.valueOf(c.get(Calendar.YEAR));  
        // Calendar.MONTH is 0-based, so month=1 gives the current 1-based month; the month is
        // not zero-padded.
        String mon = String.valueOf(c.get(Calendar.MONTH) + 1);  
        String day = String.valueOf(c.get(Calendar.DATE));  
        return year+"-"+mon+"-"+day+" 23:59:59";  
    }  
	
	
	public static String getSpecifiedYear(String time,int year) {
        Calendar c = Calendar.getInstance();  
        
		// The input must match "yyyy-MM-dd"; adding years clamps the day when the target month is
		// shorter.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(time);
			c.setTime(date);
		} catch (Exception e) {
		}
  
        int year1 = year;
        c.add(Calendar.YEAR, year1);
         
        System.out.println(sdf.format(c.getTime()));
        
        return sdf.format(c.getTime());  
    }  
	
	
	public static String[] getSpecifiedHour(int iday) {
		// iday is counted in hours here, not days.
		long time=System.currentTimeMillis()+iday*60L*60*1000;
        Date date=new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 E HH:mm");//设置日期格式
		String  date2 = sdf.format(date);
		String specDate = date2.substring(5, date2.length());
		String[] dayString = specDate.split(" ");
		
		int day = Integer.parseInt(dayString[2].substring(3));
		if (day>30) {
			int day2 = Integer.parseInt(dayString[2].substring(0,2));
			if (day2 == 23) {
				// The rollover date is the day after the shifted time, and the time token becomes
				// "00:00".
				date2 = new SimpleDateFormat("yyyy年MM月dd日 E").format(getDateAfter(date, 1)) + " 00:00";
				Log.i("======TAG======", date2);
				specDate = date2.substring(5, date2.length());
				dayString = specDate.split(" ");
				dayString[2] = dayString[2].substring(0, 2) + ":00" ;
			}else {
				dayString[2] = (day2+1) + ":00" ;
			}
			
		}else {
			dayString[2] = dayString[2].substring(0, 2) ;
			dayString[2] = dayString[2] + ":30";
		}
		
		
		String[] dateStr = { date2, dayString[0], dayString[1] + " " + dayString[2] };
		return dateStr;
        
    }
	
	

	public static String[] getOldDate(int iday) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 E HH:mm");
		Date startDate = new Date();
		Calendar tempStart = Calendar.getInstance();
		tempStart.setTime(startDate);
		// Setting a day-of-month past the month's end rolls into the next month because the
		// calendar is lenient.
		tempStart.set(Calendar.DAY_OF_MONTH, tempStart.get(Calendar.DATE) + iday);

		Date startDate2 = null;
		try {
			// Formatting and parsing back drops seconds and milliseconds.
			startDate2 = sdf.parse(sdf.format(tempStart.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String date = sdf.format(startDate2) ;
		String specDate = date.substring(5, date.length());
		String[] dayString = specDate.split(" ");

		int day = Integer.parseInt(dayString[2].substring(3));
		if (day > 30) {
			int day2 = Integer.parseInt(dayString[2].substring(0, 2));
			if (day2 == 23) {
				// Here the 23:xx rollover uses the day after the requested date.
				date = DateUtil.getOldDate2(iday + 1) + " 00:00";
				Log.i("======TAG======", date);
				specDate = date.substring(5, date.length());
				dayString = specDate.split(" ");
				dayString[2] = dayString[2].substring(0, 2) + ":00";
			} else {
				dayString[2] = (day2 + 1) + ":00";
			}

		} else {
			dayString[2] = dayString[2].substring(0, 2);
			dayString[2] = dayString[2] + ":30";
		}

		String[] dateStr = { date, dayString[0], dayString[1] + " " + dayString[2] };
		return dateStr;
	}

	
	public static String getOldDate2(int iday) {
		// Returns the formatted day iday days from today, with weekday and without a time part.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 E");
		Date startDate = new Date();
		Calendar tempStart = Calendar.getInstance();
		tempStart.setTime(startDate);
		tempStart.set(Calendar.DAY_OF_MONTH, tempStart.get(Calendar.DATE) + iday);

		Date startDate2 = null;
		try {
			startDate2 = sdf.parse(sdf.format(tempStart.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String date = sdf.format(startDate2) ;

		return date;
	}
	
	public static Date getDateAfter(Date d, int day) {  
        Calendar now = Calendar.getInstance();  
        now.setTime(d);  
        // Lenient DATE arithmetic carries across month and year ends, and negative day values go
        // backwards.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);  
        return now.getTime();  
    }  
	
	@SuppressLint("SimpleDateFormat")
    public static String toDate(Long time,String str) {
		
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        Date date = new Date(time);
        return (sdf.format(date));
	}
	@SuppressLint("SimpleDateFormat")
    public static String getDayTime(Long time,String str,int day) {
        // Formatting then parsing truncates any field the pattern lacks, so with "yyyy-MM-dd" and
        // day=1 the result is tomorrow's date string relative to time; a parse failure returns
        // null.
        SimpleDateFormat formater = new SimpleDateFormat(str);  
        Date date = null;  
        try { 
			date = formater.parse(formater.format(time));
			Calendar cd = Calendar.getInstance();  
            cd.setTime(date);  
            cd.add(Calendar.DAY_OF_MONTH, day);//增加day天  
            return(formater.format(cd.getTime()));
			
		} catch (ParseException e) {
			return null;
		}

	}

	
	public static Long timeStrToSecond(String str) {

		// Despite the name, the result is epoch milliseconds; input that fails to parse yields the
		// current time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime((formatter.parse(str)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return calendar.getTimeInMillis();

	}
	
	public static Long timeStrToSecond3(String str) {

		// Midnight of the parsed day in milliseconds, or the current time on a parse failure.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime((formatter.parse(str)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Long second = calendar.getTimeInMillis();
		
		return second;

	}
	
	public static Long timeStrToSecond2(String str) {

		// Parses the "年月日" form without a weekday, falling back to the current time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime((formatter.parse(str)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return calendar.getTimeInMillis();

	}
	
	public static Long timeStrToSecondWeek(String str) {

		// Accepts the form produced by getCurrentTime2 and getOldDate, weekday included.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 E HH:mm");

		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime((formatter.parse(str)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Long second = calendar.getTimeInMillis();
		
		return second;

	}
	
	
	/**
	 * A new Calendar each call, so callers may mutate it freely.
	 */
	public static Calendar getCalendar(long timeMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		return calendar;
	}

	/**
	 * 把日历换成当天的开始时间
	 * 
	 * @param calendar
	 * @return 当天的开始时间日历
	 */
	public static Calendar getDayStartTime(Calendar calendar) {
		// Mutates and returns the same Calendar instance; callers that need the original time must
		// pass a copy.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
	
	
    /**
     * long类型转换为yyyy-MM-dd HH:mm:ss格式的字符串
     */
    public static String ms2Date(long ms) {
    	 Date dat = new Date(ms);
    	  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
    	  return sdf.format(dat);
    }
    
    public static String ms3Date(long ms) {
   	 Date dat = new Date(ms);
   	  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
   	  return sdf.format(dat);
    }
    
    public static String msToDate(long ms) {
      	 Date dat = new Date(ms);
      	  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
      	  return sdf.format(dat);
       }
    
    /**
     * Includes a hyphen between the date and the weekday, for example "05月03日-周五 14:30" in a
     * Chinese locale.
     */
    public static String msToDateE(long ms) {
     	 Date dat = new Date(ms);
     	  SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日-E HH:mm",Locale.getDefault());
     	  return sdf.format(dat);
      }
    
	
	  public static String getWeekByDateStr(String dateStr ) {
	       
	         // Fixed positions need a zero-padded four-digit year, two-digit month and day; any
	         // single-character separator works.
	         int y =Integer.parseInt(dateStr.substring(0,4));
	         int m =Integer.parseInt(dateStr.substring(5,7));
	         int d = Integer.parseInt(dateStr.substring(8,10));
		     Calendar c = Calendar.getInstance();
		 	 String weekName= "";
		     c.set(Calendar.YEAR,y );
		     c.set(Calendar.MONTH, m-1 );
		     c.set(Calendar.DAY_OF_MONTH,d );
		     // The time-of-day fields keep their current values, which does not affect the
		     // weekday; DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		     int week = c.get(Calendar.DAY_OF_WEEK);

		     switch (week) { 
		     case 1:
					weekName = "周日";
					break;
				case 2:
					weekName = "周一";
					break;
				case 3:
					weekName = "周二";
					break;
				case 4:
					weekName = "周三";
					break;
				case 5:
					weekName = "周四";
					break;
				case 6:
					weekName = "周五";
					break;
				case 7:
					weekName = "周六";
					break;
				default:
					break;
				}
		     return weekName;
		    }
	  
	 public static int compareDate(String DATE1, String DATE2,int arg) {
		  String[] dateFormat = { "天", "月", "年" };
		  String format ="";
		  // arg 1 compares months; any other value compares days, and arg 2 converts them to
		  // years.
		  if (arg == 1) {
			 format = "yyyy-MM";
			
			}else {
				format = "yyyy-MM-dd" ;
			}
		  // A null second date means today.
		  if (DATE2==null) {
			  DATE2 = getCurrentDate("yyyy-MM-dd");
		  }
          DateFormat df = new SimpleDateFormat(format);
          Calendar c1 = Calendar.getInstance();
          Calendar c2 = Calendar.getInstance();
          try {
              c1.setTime(df.parse(DATE1));
              c2.setTime(df.parse(DATE2));
          } catch (Exception e) {
              // On a parse failure the affected calendar stays at the current time.
              System.out.println("wrong occured");
          }
          int i = 0;
          // Steps c1 forward until it passes c2; with DATE2 three days after DATE1 the loop runs
          // four times, so i becomes 3 after the decrement.
          while (!c1.after(c2)) {
              i++;
              if (arg == 1) {
            	  c1.add(Calendar.MONTH , 1); // 日期加1个月
			}else {
				c1.add(Calendar.DAY_OF_MONTH , 1); // 日期加1天
			}
              
          }
          i --;
          if (arg ==2) {
        	// Years are approximated by 365-day blocks, so leap days can leave the count one
        	// short.
        	i = i / 365;
		}
          
          // dateFormat is indexed by arg, so arg must be 0, 1 or 2 or this line throws.
          System.out.println(DATE1+" -- "+DATE2+" 相差多少" + dateFormat[arg] + ":" + i);
          return i;
      }
	  
		public static String getCurrentDate(String format) {
	        Calendar c = Calendar.getInstance();
	        // Adding zero days leaves the current time unchanged.
	        c.add(Calendar.DAY_OF_MONTH, 0);
	        SimpleDateFormat sdf = new SimpleDateFormat(format);
	        return sdf.format(c.getTime());
	    }

		public static String getCurrentDate() {
			// Always returns null.
			return null;
		}
}
