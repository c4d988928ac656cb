/*
 * Drop rule for one entity type and a from-player flag, keeping plain entries and named entries in
 * separate lists, plus allRules holding both in insertion order.
 */
package ia.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.entity.EntityType;

public class EntityDropRule extends DropCollection {

	public EntityDropRule(EntityType entityType, boolean fromPlayer) {
		this.entityType = entityType;
		this.fromPlayer = fromPlayer;
		this.allRules = new ArrayList();
		this.namedRules = new ArrayList();
	}

	final EntityType entityType;

	final boolean fromPlayer;

	public EntityType getType() {
		return this.entityType;
	}

	public boolean isFromPlayer() {
		return this.fromPlayer;
	}

	public boolean hasRules() {
		return allRules.size() > 0;
	}

	public List getRules() {
		return this.allRules;
	}

	final List allRules;

	@Override
	public void addEntry(DropEntry entry) {
		this.allRules.add(entry);
		super.addEntry(entry);
	}

	/**
	 * Named entries go only into allRules and namedRules, so hasEntries stays false when only
	 * named rules were added.
	 */
	public void addNamedRule(NamedDropEntry entry) {
		this.allRules.add(entry);
		this.namedRules.add(entry);
	}

	public List getNamedRules() {
		return this.namedRules;
	}

	public boolean hasNamedRules() {
		return this.namedRules.size() > 0;
	}

	@Deprecated
	public Optional findNamedRule(String name) {
		if (!hasNamedRules())
			return Optional.empty();
		for (NamedDropEntry rule : (List<NamedDropEntry>) namedRules)
			if (rule.name.equals(name))
				return Optional.of(rule);

		return Optional.empty();
	}

	final List namedRules;

}
