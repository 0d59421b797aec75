/*
 * Layout that draws every child turned upside down about the child's own centre. Both constructors
 * enable static transformations, which is required before getChildStaticTransformation is
 * consulted.
 */
package it.rendavia.whostanding;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class Ruote extends LinearLayout{
	
	// Ruota di 180 gradi le view figlie
	  public Ruote (Context context) {
		super(context);
		enableStaticTransform();
	  }
	  
	  public Ruote (Context context, AttributeSet attrs) {
		super(context, attrs);
		enableStaticTransform();
	  }
	  
	  private void enableStaticTransform() {
			setStaticTransformationsEnabled(true);
	  }

	@SuppressWarnings("deprecation")
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) { 
	  t.setTransformationType(Transformation.TYPE_MATRIX);
	  Matrix matrix = t.getMatrix();
	  matrix.reset();
	  // The pivot is the child's midpoint, so a 200x100 child turns about (100, 50).
	  matrix.postRotate(180, child.getWidth()/2.0F, child.getHeight()/2.0F);
	  return true; 
	 }
}
