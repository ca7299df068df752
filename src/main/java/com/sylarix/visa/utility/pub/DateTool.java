/*
 * Static helpers that turn date strings into Dates and back, shift dates by days, compare two date
 * strings and format the current time. Several helpers cut fixed positions 0-4, 5-7 and 8-10, so
 * they expect yyyy?MM?dd with any one-character separator. Most parse failures return an empty
 * string, null or the input string instead of throwing.
 */
package com.sylarix.visa.utility.pub;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTool {
	
	
	
	/**
	 * Adds daynum days, or goes back for a negative value, by handing dd+daynum to
	 * GregorianCalendar, which rolls the excess into later months: day 30 plus 5 in a 31-day month
	 * becomes day 4 of the next. The result uses slashes.
	 */
	public static String getLastDay(String todayStr, int daynum) {

		String retDateStr = "";

		int yyyy = 0,mm = 0,dd = 0;

		// Blank input returns an empty string; a non-blank string shorter than ten characters
		// throws from substring.
		if (todayStr == null || todayStr.trim().length() <= 0) {

			return "";
		}

		String year = todayStr.substring(0, 4);
		String month = todayStr.substring(5, 7);
		String day = todayStr.substring(8, 10);
		
    	
		try {
    		yyyy = Integer.parseInt(year);
    		
    		mm = Integer.parseInt(month);
    		
    		dd = Integer.parseInt(day);
    		
    	} catch(Exception e) {
    		
    		e.printStackTrace();
    	    
    		return "";
    	}
    	
    	try {
    		// GregorianCalendar months are zero-based, hence mm-1.
    		GregorianCalendar today = new GregorianCalendar(yyyy,mm-1,dd+daynum);
    		
    		Date d = today.getTime();
    		
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			
			retDateStr = sdf.format(d);
			
	    	return retDateStr;    		
    		
    	} catch(Exception ex) {
    	
    		// Formatting failures return null here, unlike the empty string returned for bad
    		// digits above.
    		return null;
    	}
    	
	}

	/**
	 * Builds a Date at midnight in the default time zone from the same fixed positions; there is
	 * no blank check, so null input throws, and non-numeric parts print a message and return null.
	 */
	public static Date convertStr2Date(String date) {
		Date retD = null;
		int yyyy,mm,dd=0;

		String year = date.substring(0, 4);
		String month = date.substring(5, 7);
		String day = date.substring(8, 10);

		try {
			yyyy = Integer.parseInt(year);
			mm = Integer.parseInt(month);
			dd = Integer.parseInt(day);

		} catch (Exception e) {
			System.out
					.print("can't convert string to number in convertStr2Date()");
			e.printStackTrace();
			return null;
		}
		try {
			GregorianCalendar today = new GregorianCalendar(yyyy, mm - 1, dd);
			retD = today.getTime();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return retD;

	} 

	/**
	 * fmt is a SimpleDateFormat pattern applied to the current time in the default time zone.
	 */
	public static String getNowTime(String fmt) {
		Date now = new Date();
		
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return sdf.format(now);
	}


	/**
	 * Returns true only when the first date is strictly later than the second, comparing year,
	 * then month, then day: same year, month 03 against month 02 gives true whatever the days.
	 * Equal dates, blank input or non-numeric parts give false.
	 */
	public static boolean splitDateStr2int(String MaxdateStr,String MindateStr) {
		
		boolean flag =false;
		
		if(MaxdateStr == null || MaxdateStr.trim().length() <= 0 || MindateStr == null || MindateStr.trim().length() <= 0) {
		
			return flag;
			
		} else {
			int max_yyyy=0,max_mm=0,max_dd=0,min_yyyy=0,min_mm=0,min_dd=0;

			String max_year = MaxdateStr.substring(0, 4);
			String max_month = MaxdateStr.substring(5, 7);
			String max_day = MaxdateStr.substring(8, 10);
			
			String min_year = MindateStr.substring(0, 4);
			String min_month = MindateStr.substring(5, 7);
			String min_day = MindateStr.substring(8, 10);
			
			try {
				max_yyyy = Integer.parseInt(max_year);
				
				max_mm = Integer.parseInt(max_month);
				
				max_dd = Integer.parseInt(max_day);
				
				min_yyyy = Integer.parseInt(min_year);
				
				min_mm = Integer.parseInt(min_month);
				
				min_dd = Integer.parseInt(min_day);

			} catch (Exception e) {
				e.printStackTrace();
			    return flag;
			}
	
			
			if(max_yyyy>min_yyyy){
				flag = true;
			} else
			if(max_yyyy==min_yyyy){
				if(max_mm>min_mm){
					flag = true;
				} else
				if(max_mm==min_mm){
					if(max_dd>min_dd){
						flag = true;
					}
				} 
			} 
			
			
			return flag;
		}	
	} 
	
	public static String getStrDate(Date date,String fmt) {
		
		SimpleDateFormat sdformat = new SimpleDateFormat(fmt);
		
		String gRtnStr = sdformat.format(date);
		
		return gRtnStr;
		
	} 
	
	public static String getStrDate(Date date) {
		DateFormat f3 = new SimpleDateFormat("yyyy-MM-dd");
		 
		return f3.format(date);
	}
	
	
	/**
	 * Parses compact yyyyMMdd; lenient mode lets out-of-range fields roll over, so month 13
	 * becomes January of the next year. A parse failure prints the trace and returns null.
	 */
	private Date cnvDate(String sData) {

        Date resDate = null;	
		
		SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
		
		
	    sdf.setLenient(true);
	      
	    sdf.applyPattern("yyyyMMdd");
	      
	    try {
	    	
	      resDate = sdf.parse(sData);
	       
	    } catch (ParseException e) {
	      e.printStackTrace();
	    }
	        
		return resDate;
	}  

	private String dateToString(Date sData) {
		String strDate = null;
		 // A null Date gives a null string.
		 if(sData!=null) {
			    
			      try {
			    	  SimpleDateFormat dateFormat =new SimpleDateFormat ("yyyyMMdd");
			          strDate=dateFormat.format(sData);
			          
			      } catch (Exception ex) {
			    	  
			          strDate=null;
			      }
			    }
			    return strDate;
	} 
	
	
	   /**
     * 取得当前时间
     */
    public static String getdatetime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Forces the Asia/Shanghai zone, so the text does not depend on the server's default zone,
        // unlike getNowTime.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String currentTime = sdf.format(date);
        
        return currentTime;
    }

	/**
	 * Parses value with fmt, steps back one day with Calendar and formats the result with the same
	 * pattern; any failure returns value unchanged.
	 */
	public static String getDefaultDay(String value,String fmt) {
        String str = "";
        try{
           Format dateFormat = new SimpleDateFormat(fmt);
           
           Date resDate = (Date)dateFormat.parseObject(value);;
           SimpleDateFormat forsdf = new SimpleDateFormat(fmt);
           Calendar lastDate = Calendar.getInstance();
           lastDate.setTime(resDate);
           lastDate.add(Calendar.DATE,-1);// 指定日期减去1天    
           str = forsdf.format(lastDate.getTime());
           
        }catch(java.text.ParseException pe){
           str = value;
        }catch(Exception e){
            str = value;
         }
        return str;
    }

	//取当前日期前60天的日期
	public static String getDay60data() {
		
		Calendar  date=Calendar.getInstance();  
		
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    	
    	// Calendar.add on DAY_OF_MONTH moves month and year as needed, so sixty days back crosses
    	// month and year boundaries.
    	date.add(Calendar.DAY_OF_MONTH,-60); 
	    
    	return sdf.format(date.getTime());
	}

	/**
	 * Reads value as yyyy/MM/dd and rewrites it in strFormat; input that does not parse comes back
	 * as it is.
	 */
	public static String formatDate(String value,String strFormat) {
        Format dateFormat = new SimpleDateFormat(
        "yyyy/MM/dd"); 
        try{
        Date date = (Date)dateFormat.parseObject(value);
        dateFormat = new SimpleDateFormat(strFormat);
        String result = dateFormat.format(date);
        return result;
      }catch(Exception e){
          return value ;
      }
}
	
	
	/**
	 * value is parsed with strFormatNew and written with strFormat; a failure returns value
	 * unchanged.
	 */
	public static String formatDate(String value,String strFormat,String strFormatNew) {
        Format dateFormat = new SimpleDateFormat(strFormatNew); 
        try{
        Date date = (Date)dateFormat.parseObject(value);
        dateFormat = new SimpleDateFormat(strFormat);
        String result = dateFormat.format(date);
        return result;
      }catch(Exception e){
          return value ;
      }
}

	/**
	 * Prints the current time twice, in the Asia/Shanghai zone and in the default zone, so the two
	 * lines differ when the server runs elsewhere.
	 */
	public static void main(String args[]) throws Exception{
		
		new DateTool();
        String currentTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        currentTime = sdf.format(new Date());
        String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        System.out.println(currentTime);
        System.out.println(currentDate);
	}

}
