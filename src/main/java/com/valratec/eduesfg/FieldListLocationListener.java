/*
 * Location callback that fills the activity's selectedField when the result's d() value is 161,
 * joining location.b's a, b and c strings with hyphens. A null result or any other d() value
 * leaves selectedField as it was.
 */
package com.valratec.eduesfg;

public final class FieldListLocationListener implements com.baidu.location.c {
	final FieldListSelectActivity activity;
	public FieldListLocationListener(
			FieldListSelectActivity activity
			)
	{
		 this.activity = activity;
	}

	@Override
	public final void a(com.baidu.location.a_2 location)
	{
		if(null!=location)
		{
			StringBuffer bf = new StringBuffer (256);

			bf.append(location.c());
			int type = location.d();
			// The block runs only when d() returns 161.
			if(type != 61 && type == 161)
			{
				bf.append("\n省：");
				bf.append(location.b.a);
				bf.append("\n市：");
				bf.append(location.b.b);
				bf.append("\n区/县：");
				bf.append(location.b.c);
				bf.append("\naddr : ");
				bf.append(location.b.g);
				
				// toString throws on a null field, so all three must be set for the label to be
				// built.
				String ress = location.b.a.toString();
				String ress1 = location.b.b.toString();
				String ress2 = location.b.c.toString();
				location.b.g.toString();
				
				int cityi = ress.length();
				int cityi1 = ress1.length();
				
				// Takes the last character of each name. Both strings must be non-empty, or
				// substring throws.
				String a1 = ress.substring(cityi -1, cityi);
				String b1 = ress1.substring(cityi1-1, cityi1);
			
				// One trailing 省 or 市 is dropped, e.g. 浙江省, 杭州市, 西湖区 gives 浙江-杭州-西湖区.
				if (a1.equals("省"))
				{
					ress = ress.substring(0, cityi-1);
				}
				if (b1.equals("市"))
				{
					ress1=ress1.substring(0, cityi1-1);
				}
				//得到省、市、区
	
				activity.selectedField = ress+"-"+ress1+"-"+ress2;

					
			}
			
		}
	}
}
