/*
 * Contract for scheduling work under ExoPlayer Requirements, cancelling that work, and reporting
 * which of the given requirements an implementation supports.
 */
package unnamed;

import com.google.android.exoplayer2.scheduler.Requirements;

/**
 * ordinary scheduler interface
 *
 */
public interface RequirementScheduler {

  boolean schedule(Requirements requirements, String exoclass, String action);

  boolean cancel();

  Requirements getSupportedRequirements(Requirements requirements);
}
