package com.brivatro.didouvod;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class GameMemoryCardAnim 
{
	// flips an image using ViewPropertyAnimator if running in Android 3.1 or higher, flips using simple visibility toggling otherwise
	public static void flip(final View front, final View back, final int duration)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
		{
			// Animate card flipping using ViewPropertyAnimator (API 12 and above)
			ViewPropertyAnimator animator = front.animate();
			animator.rotationY(90);
			animator.setDuration(duration/2);
			animator.setListener(new AnimatorListenerAdapter() 
			{
				
				@Override
				public void onAnimationEnd(Animator animation) 
				{
					front.setVisibility(View.GONE);
					// The back starts edge-on at -90 and turns to 0 to finish the flip; the halves
					// use integer division, so 301 ms gives 150 ms each.
					back.setRotationY(-90);
					back.setVisibility(View.VISIBLE);
					// Clears any listener left on the back view's reused animator.
					back.animate().setDuration(duration/2).rotationY(0).setListener(null);
				}
			});
		}
		else
		{
			// Simple visibility flip
			front.setVisibility(View.GONE);
			back.setVisibility(View.VISIBLE);
		}
	}
}
