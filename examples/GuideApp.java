/*
 * The README's example: an app on the box that lists the programme guide's services with their
 * present and following programmes. It runs on the device stand-in (target/native) and the
 * broadcast file, as the README shows.
 */
import java.text.SimpleDateFormat;

import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;

public class GuideApp {

	/**
	 * Prints each service of the first EPG manager as its logical number and name, with its
	 * present and following programmes indented under it.
	 */
	public static void main(String[] args) {
		EPGManager guide = EPGManager.getEPGManager()[0];
		for (ProgramService service : guide.getServices(null)) {
			System.out.println(service.getServiceLogicNumber() + " " + service.getServiceName());
			show("now ", service.getPresentProgramEvent());
			show("next", service.getFollowingProgramEvent());
		}
	}

	/**
	 * Prints nothing for a null event, so a service without a present or following programme shows
	 * only its own line; times are formatted as hours and minutes in the default time zone.
	 */
	static void show(String when, ProgramEvent event) {
		if (event != null) {
			SimpleDateFormat time = new SimpleDateFormat("HH:mm");
			System.out.println("  " + when + " " + time.format(event.getBeginDate()) + "-"
					+ time.format(event.getEndDate()) + " " + event.getTitle());
		}
	}
}
