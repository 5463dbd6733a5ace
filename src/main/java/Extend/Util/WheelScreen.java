package Extend.Util;

import CalmeVo.Screens.Popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

// Layout "Wheel": gift i sits at i*angle degrees counter-clockwise from the top of `wheel`; the pointer is at the top.
public class WheelScreen extends Popup {
	private final float angle;

	public WheelScreen(float angle) {
		super("Wheel");
		this.angle = angle;
		AddClick("btClose", this::Hide);
	}

	// Turns the wheel clockwise five turns and more, easing out, so slot index stops at the top; then shows btClose and runs done.
	public void Spin(int index, Runnable done) {
		Actor wheel = FindActor("wheel");
		wheel.setOrigin(Align.center);
		float r = wheel.getRotation();
		float delta = ((r + index * angle) % 360 + 360) % 360;
		wheel.addAction(Actions.sequence(Actions.rotateTo(r - delta - 5 * 360, 4f, Interpolation.pow3Out),
				Actions.run(() -> {
					FindActor("btClose").setVisible(true);
					done.run();
				})));
	}
}
