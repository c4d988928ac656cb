package ia.util;

/**
 * A shear leaf rule tied to one CustomBlock, which getHandle returns.
 */
public class LeafDropWrapper extends ShearLeafRule {



	final ia.util.CustomBlock handle;

	public LeafDropWrapper(ia.util.CustomBlock handle) {
		this.handle = handle;
	}

	public ia.util.CustomBlock getHandle() {
		return this.handle;
	}

}
