package Extend.Util;

import CalmeVo.Actors.Particle;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pools {
	private static final Map<String, List<Particle>> pools = new HashMap<>();

	// Up to n instances per effect are kept; one out of the stage (its effect done and removed) is reused.
	public static Particle GetParticle(String name, int n, float x, float y, Group parent) {
		List<Particle> list = pools.computeIfAbsent(name, k -> new ArrayList<>());
		Particle p = null;
		for (Particle q : list) if (q.getStage() == null) { p = q; break; }
		if (p == null) {
			p = new Particle(name);
			if (list.size() < n) list.add(p);
		}
		p.remove();
		p.setPosition(x, y, Align.center);
		parent.addActor(p);
		return p;
	}
}
