/*
 * Callback pair a fragment host calls when a fragment resumes or pauses.
 */
package com.norrolin.petconsumer.listener;

public interface FragmentLifeCircle {
	void fragmentResume(int position);

	void fragmentPause();
}
