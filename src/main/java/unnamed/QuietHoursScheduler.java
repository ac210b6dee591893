/*
 * Decides when quiet mode should next be re-evaluated, and switches it on or off through the quiet
 * handler. scheduleNext sets delayMillis to the time until the next boundary, which is the end of
 * the current quiet window or the start of the next one. isDue reports true once more than that
 * delay has passed since lastTime. inQuietHours makes the enable and disable calls happen only
 * when the state changes.
 */
package unnamed;

import java.util.Calendar;

public class QuietHoursScheduler implements Scheduler {
	
	public static QuietHoursScheduler instance;

	public long lastTime  = 0L;
	public long delayMillis = 0L;

	public boolean inQuietHours = false;
	
	public static QuietHoursScheduler getInstance() {
		if (instance == null) {
			instance = new QuietHoursScheduler();
		}
		
		return instance;
	}
	
	@Override
	public void refresh() {
		scheduleNext();
	}

	@Override
	public boolean isDue() {
		return System.currentTimeMillis() - this.lastTime > this.delayMillis;
	}

	@Override
	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	
   public void scheduleNext() {  
      // one hour
      this.delayMillis  = 3600000L;
      
      final long currentTime = System.currentTimeMillis();
      
      if (SettingsConfig.durationHours != 0) {
         Calendar cal = Calendar.getInstance();
         if (QuietHours.isInQuietHours(currentTime)) {
            if (!inQuietHours) {
               inQuietHours = true;
               ServiceProvider2.getInstance().getQuietHandler().enableQuietMode();
            }
            
            int endHour = 0;
            // The end hour wraps past midnight: start 22 with duration 8 gives 6. Start 16 with
            // duration 8 gives 24, which the lenient Calendar rolls to midnight of the next day.
            if((SettingsConfig.startHour + SettingsConfig.durationHours) > 24) {
               endHour = (SettingsConfig.startHour + SettingsConfig.durationHours) - 24;
            }else {
               endHour = (SettingsConfig.startHour + SettingsConfig.durationHours);
            }
            cal.set(Calendar.HOUR_OF_DAY, endHour);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            
            // A boundary that has already passed today moves to tomorrow; for example, an 8:00
            // boundary checked at 10:00 becomes 8:00 the next day.
            if (cal.getTimeInMillis() < currentTime) {
               cal.add(Calendar.DAY_OF_MONTH, 1);
            }
         }else {
            if (inQuietHours) {
               inQuietHours = false;
               ServiceProvider2.getInstance().getQuietHandler().disableQuietMode();
            }
            
            cal.set(Calendar.HOUR_OF_DAY, SettingsConfig.startHour);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            
            if (cal.getTimeInMillis() < currentTime) {
               cal.add(Calendar.DAY_OF_MONTH, 1);
            }
         }
         this.delayMillis = cal.getTimeInMillis() - currentTime;
      }else {
         if (inQuietHours) {
            inQuietHours = false;
            ServiceProvider2.getInstance().getQuietHandler().disableQuietMode();
         }
      }
      
      // An endTime later than the next scheduled check overrides the schedule: the delay runs
      // until endTime and quiet mode is forced on.
      if (SettingsConfig.endTime > (currentTime + this.delayMillis) ) {
         this.delayMillis = SettingsConfig.endTime - currentTime;
         
         if (!inQuietHours) {
            inQuietHours = true;
            ServiceProvider2.getInstance().getQuietHandler().enableQuietMode(); 
         }
      }
   }
}
