package com.velrozo.sheetninja.gamescreen;

/**
 * Chooses which of the 17 branch types spawn in the next row and tracks the raven, sheet,
 * honeycomb and token flags. mBranches[i] is true while type i is in use. -1 in a selected slot
 * means nothing spawns there.
 */
public class BranchGenerator {
	
	private int mEscapeCounter, mRandom;
	private double mDoubleRandom;
	private GameScreen mGameScene;
	private boolean[] mBranches;
	private boolean mRavenAllowed = false, mSheetAllowed = false, m2xTokenEnabled,
			m3xTokenEnabled, m4xTokenEnabled, mTokenRight = false,
			mHoneyCombAllowed = false, mSpeedUpEnabled = false,
			mLifeTokenEnabled = false, mShurikenTokenEnabled = false,
			mWindTokenEnabled = false, mIsTokenOnLeft = false;
	private int mSelected1, mSelected2;
	private float mTokenGenerationProbability;

	public BranchGenerator(GameScreen gScene)
	{
		mGameScene = gScene;
		mBranches = new boolean[17];
		for(int i = 0; i < 17; i++)
		{
			mBranches[i] = false;
		}
	}
	
	public void randomize()
	{
		// One draw serves both the raven check (<= 0.15) and the sheet check (0.15 to 0.3), so
		// only one of them can trigger per call.
		mDoubleRandom = Math.random();
		
		// Caso a parte esquerda esteja banida, selecione um ramo da parte direita
		if(mGameScene.isLeftPartBanned())
		{
			mSelected1 = getRandomRightBranch();
			// With one side banned, only one branch from the other side spawns.
			mSelected2 = -1;
		}
		// Caso a parte direita esteja banida, selecione um ramo da parte esquerda
		else if(mGameScene.isRightPartBanned())
		{
			mSelected1 = getRandomLeftBranch();
			mSelected2 = -1;
		}
		else
		{
//			Em 15% dos casos, se ainda não houver corvo, libere um corvo
			if(mDoubleRandom <= 0.15 && !mRavenAllowed)
			{
//				Libere que na proxima atualização do mapa, ponha um corvo
				mRavenAllowed = true;
//				Passe a condição de aleatoriedade
				mSelected1 = -1;
				// The raven or sheet takes the place of this row's branches.
				mSelected2 = -1;
			}
//			Em outros 15% dos casos, se ainda não houver papel nem honeycomb, libere papel
			else if(mDoubleRandom >= 0.15 && mDoubleRandom <= 0.3 && !mSheetAllowed && !mHoneyCombAllowed)
			{
//				Libere que na proxima atualização do mapa, ponha papel
				mSheetAllowed = true;
//				Passe a condição de aleatoriedade
				mSelected1 = -1;
				mSelected2 = -1;
				
			}
			
			else
			{
//				Selecione dois ramos aleatórios
				mSelected1 = getRandomBranch();
				mSelected2 = getRandomBranch();
				
//				Se o primeiro ramo não for de apoio
				if(mSelected1 != 2 && mSelected1 != 3 && mSelected1 != 14 && mSelected1 != 16)
				{
//					Se o primeiro ramo for 4, 9, 12 ou 13, troque o segundo por um ramo de apoio
					if((mSelected1 == 4 || mSelected1 == 9 || mSelected1 == 12 || mSelected1 == 13) && (mSelected2 != 2 && mSelected2 != 3 && mSelected2 != 14 && mSelected2 != 16))
					{
//						Libere a segunda opção de spawnar para outro ramo aleatorio
						mBranches[mSelected2] = false;
						
						// A partner replaces the slot only when this draw is >= 0.6, about 40% of
						// the time. Otherwise the slot stays empty.
						if(Math.random() >= 0.6f)
						{
//							Abaixo vê se o primeiro ramo de apoio está livre
							if(mBranches[2] == false)
							{
								mSelected2 = 2;
//								Deixa-o ocupado
								mBranches[mSelected2] = true;
							}
//							Caso não, proceda para ver se o segundo está livre
							else if(mBranches[3] == false)
							{
								mSelected2 = 3;
//								Deixa-o ocupado
								mBranches[mSelected2] = true;
							}
//							Caso não, proceda para ver se o terceiro ramo de apoio está livre
							else if(mBranches[14] == false)
							{
								mSelected2 = 14;
//								Deixa-o ocupado
								mBranches[mSelected2] = true;
							}
//							Caso não, proceda para ver se o quarto está livre
							else if(mBranches[16] == false)
							{
								mSelected2 = 16;
//								Deixa-o ocupado
								mBranches[mSelected2] = true;
							}
							else
							{
//								Passe a condição para valores improdutivos, resumindo, não gere isso
								mSelected2 = -1;
							}									
						}
						else
						{
//							Passe a condição para valores improdutivos, resumindo, não gere isso
							mSelected2 = -1;
						}
						
					}
				}
//				Se o primeiro ramo for de apoio, troque o segundo por um ramo 4, 9, 12 ou 13
				else if(mSelected2 != 4 && mSelected2 != 9 && mSelected2 != 12 && mSelected2 != 13)
				{
//					Libere a segunda opção de spawnar para outro ramo aleatorio
					mBranches[mSelected2] = false;
					
					if(Math.random() >= 0.6f)
					{
						if(mBranches[4] == false)
						{
							mSelected2 = 4;
//							Deixa-o ocupado
							mBranches[mSelected2] = true;
						}
						else if(mBranches[9] == false)
						{
							mSelected2 = 9;
//							Deixa-o ocupado
							mBranches[mSelected2] = true;
						}
						else if(mBranches[12] == false)
						{
							mSelected2 = 12;
//							Deixa-o ocupado
							mBranches[mSelected2] = true;
						}
						else if(mBranches[13] == false)
						{
							mSelected2 = 13;
//							Deixa-o ocupado
							mBranches[mSelected2] = true;
						}
						else
						{
//							Passe a condição para valores improdutivos, resumindo, não gere isso
							mSelected2 = -1;
						}
					}
					else
					{
//						Passe a condição para valores improdutivos, resumindo, não gere isso
						mSelected2 = -1;
					}
				}
				
//				Agora abaixo leremos o segundo valor aleatório
				if(mSelected2 != 2 && mSelected2 != 3 && mSelected2 != 14 && mSelected2 != 16)
				{
//					Se o segundo ramo for 4, 9, 12 ou 13, troque o primeiro por um ramo de apoio
					if((mSelected2 == 4 || mSelected2 == 9 || mSelected2 == 12 || mSelected2 == 13) && (mSelected1 != 2 && mSelected1 != 3 && mSelected1 != 14 && mSelected1 != 16))
					{
//						Libere a primeira opção de spawnar para outro ramo aleatorio
						mBranches[mSelected1] = false;
						if(Math.random() >= 0.6f)
						{
//							Abaixo vê se o primeiro ramo de apoio está livre
							if(mBranches[2] == false)
							{
								mSelected1 = 2;
//								Deixa-o ocupado
								mBranches[mSelected1] = true;
							}
//							Caso não, proceda para ver se o segundo está livre
							else if(mBranches[3] == false)
							{
								mSelected1 = 3;
//								Deixa-o ocupado
								mBranches[mSelected1] = true;
							}
//							Caso não, proceda para ver se o terceiro ramo de apoio está livre
							else if(mBranches[14] == false)
							{
								mSelected1 = 14;
//								Deixa-o ocupado
								mBranches[mSelected1] = true;
							}
//							Caso não, proceda para ver se o quarto está livre
							else if(mBranches[16] == false)
							{
								mSelected1 = 16;
//								Deixa-o ocupado
								mBranches[mSelected1] = true;
							}
							else
							{
//								Passe a condição para valores improdutivos, resumindo, não gere isso
								mSelected1 = -1;
							}
						}
						else
						{
//							Passe a condição para valores improdutivos, resumindo, não gere isso
							mSelected1 = -1;
						}
						
					}
				}
//				Se o segundo ramo for de apoio, troque o primeiro por um ramo 4, 9, 12 ou 13
				else if(mSelected1 != 4 && mSelected1 != 9 && mSelected1 != 12 && mSelected1 != 13)
				{
//					Libere a primeira opção de spawnar para outro ramo aleatorio
					mBranches[mSelected1] = false;
					
					if(Math.random() >= 0.6f)
					{
						if(mBranches[4] == false)
						{
							mSelected1 = 4;
//							Deixa-o ocupado
							mBranches[mSelected1] = true;
						}
						else if(mBranches[9] == false)
						{
							mSelected1 = 9;
//							Deixa-o ocupado
							mBranches[mSelected1] = true;
						}
						else if(mBranches[12] == false)
						{
							mSelected1 = 12;
//							Deixa-o ocupado
							mBranches[mSelected1] = true;
						}
						else if(mBranches[13] == false)
						{
							mSelected1 = 13;
//							Deixa-o ocupado
							mBranches[mSelected1] = true;
						}
						else
						{
//							Passe a condição para valores improdutivos, resumindo, não gere isso
							mSelected1 = -1;
						}
					}
					else
					{
//						Passe a condição para valores improdutivos, resumindo, não gere isso
						mSelected1 = -1;
					}
				}
				
				
//				Se o primeiro ramo não estiver entre os ramos que ocupam a linha sozinhos
				if(mSelected1 != 0 && mSelected1 != 1 && mSelected1 != 5 && mSelected1 != 6 && mSelected1 != 7 && mSelected1 != 8 && mSelected1 != 10 && mSelected1 != 11 && mSelected1 != 15)
				{
//					Se o segundo ramo estiver entre eles, mantenha só o segundo
					if(mSelected2 == 0 || mSelected2 == 1 || mSelected2 == 5 || mSelected2 == 6 || mSelected2 == 7 || mSelected2 == 8 || mSelected2 == 10 || mSelected2 == 11|| mSelected2 == 15)
					{	
//						Libere o honeycomb se o ramo for o 6
						if(mSelected2 == 6 && mHoneyCombAllowed == false && mSpeedUpEnabled == false)
						{
							mHoneyCombAllowed = true;
							
						}
//						Libere o primeiro ramo
						mBranches[mSelected1] = false;
//						Deixe o segundo ocupado
						mBranches[mSelected2] = true;
//						Não gere o primeiro ramo
						mSelected1 = -1;
					}
				}
//				Se o primeiro ramo estiver entre eles, mantenha só o primeiro
				else
				{
//					Se o jogador não possui a feature de honeycomb gerado ou aberto já, libere e proceda
					if(mSelected1 == 6 && mHoneyCombAllowed == false && mSpeedUpEnabled == false)
					{
						mHoneyCombAllowed = true;
					}
//					Libere o segundo ramo
					mBranches[mSelected2] = false;
//					Deixe o primeiro ocupado
					mBranches[mSelected1] = true;
//					Não gere o segundo ramo
					mSelected2 = -1;
				}
			}
		}
	}
	
	
	public void freeBranch(int branch)
	{
		// Freeing type 6 also withdraws a pending honeycomb, since the honeycomb is tied to that
		// branch.
		if(branch == 6 && mHoneyCombAllowed == true)
		{
			mHoneyCombAllowed = false;
		}
		
		mBranches[branch] = false;
	}
	
	public void freeRaven()
	{
		mRavenAllowed = false;
	}
	public void freeSheet()
	{
		mSheetAllowed = false;
	}
	public void freeHoneyComb()
	{
		mHoneyCombAllowed = false;
	}
	
	
	/**
	 * Returns a type from 0 to 16 and marks it in use. It retries up to 10 times while the drawn
	 * type is occupied. After that it keeps the last draw, even if that type is taken.
	 */
	private int getRandomBranch()
	{
		mRandom = (int)(Math.random()*17);
		
		if(mRandom == 17)
		{
			mRandom = 16;
		}
		
		while(mBranches[mRandom] == true && mEscapeCounter++ < 10)
		{
			mRandom = (int)(Math.random()*17);
			
			if(mRandom == 17)
			{
				mRandom = 16;
			}
		}
		
		// Reset so the next call gets its full 10 retries.
		mEscapeCounter = 0;
		
		mBranches[mRandom] = true;
			
		return mRandom;
	}
	
	
	/**
	 * Draws one of the right-side types 4, 7, 9, 10, 11, 12, 13, each about 1/7 likely, and marks
	 * it in use. The loop ends only on a free type, so at least one of these seven must be free.
	 */
	private int getRandomRightBranch()
	{
		double random = Math.random();
		
		if(random <= 0.142000f)
		{
			mRandom = 4;
		}
		else if(random <= 0.284000f)
		{
			mRandom = 7;
		}
		else if(random <= 0.428000f)
		{
			mRandom = 9;
		}
		else if(random <= 0.571f)
		{
			mRandom = 10;
		}
		else if(random <= 0.714f)
		{
			mRandom = 11;
		}
		else if(random <= 0.857f)
		{
			mRandom = 12;
		}
		else
		{
			mRandom = 13;
		}
		
		while(mBranches[mRandom] == true)
		{
			random = Math.random();
			
			if(random <= 0.142000f)
			{
				mRandom = 4;
			}
			else if(random <= 0.284000f)
			{
				mRandom = 7;
			}
			else if(random <= 0.428000f)
			{
				mRandom = 9;
			}
			else if(random <= 0.571f)
			{
				mRandom = 10;
			}
			else if(random <= 0.714f)
			{
				mRandom = 11;
			}
			else if(random <= 0.857f)
			{
				mRandom = 12;
			}
			else
			{
				mRandom = 13;
			}
		}
		
		mBranches[mRandom] = true;
			
		return mRandom;
	}
	
	/**
	 * Same as the right-side picker, but for the left-side types 0, 1, 2, 3, 14, 15, 16.
	 */
	private int getRandomLeftBranch()
	{
		double random = Math.random();
		
		if(random <= 0.142000f)
		{
			mRandom = 0;
		}
		else if(random <= 0.284000f)
		{
			mRandom = 1;
		}
		else if(random <= 0.428000f)
		{
			mRandom = 2;
		}
		else if(random <= 0.571f)
		{
			mRandom = 3;
		}
		else if(random <= 0.714f)
		{
			mRandom = 14;
		}
		else if(random <= 0.857f)
		{
			mRandom = 15;
		}
		else
		{
			mRandom = 16;
		}
		
		while(mBranches[mRandom] == true)
		{
			random = Math.random();
			
			if(random <= 0.142000f)
			{
				mRandom = 0;
			}
			else if(random <= 0.284000f)
			{
				mRandom = 1;
			}
			else if(random <= 0.428000f)
			{
				mRandom = 2;
			}
			else if(random <= 0.571f)
			{
				mRandom = 3;
			}
			else if(random <= 0.714f)
			{
				mRandom = 14;
			}
			else if(random <= 0.857f)
			{
				mRandom = 15;
			}
			else
			{
				mRandom = 16;
			}
		}
		
		mBranches[mRandom] = true;
			
		return mRandom;
	}
	
	
	public int getSelected1() {
		return mSelected1;
	}

	public int getSelected2() {
		return mSelected2;
	}

	/**
	 * Returns true while the type is in use, not whether it may spawn.
	 */
	public boolean isInUse(int index)
	{
		return mBranches[index];
	}

	public boolean isRavenAllowed() {
		return mRavenAllowed;
	}

	public boolean isSheetAllowed() {
		return mSheetAllowed;
	}

	public boolean isHoneyCombAllowed() {
		return mHoneyCombAllowed;
	}
	
	public void reset()
	{
		for(int i = 0; i < 17; i++)
		{
			mBranches[i] = false;
		}
		
		mRavenAllowed = false;
		mSheetAllowed = false;
		mTokenRight = false;
		mHoneyCombAllowed = false;
		mSpeedUpEnabled = false;
		mLifeTokenEnabled = false;
		mShurikenTokenEnabled = false;
		mWindTokenEnabled = false;
		m2xTokenEnabled = false;
		m3xTokenEnabled = false;
		m4xTokenEnabled = false;
		// Token probability goes back to 0.3 on every reset.
		mTokenGenerationProbability = 0.3f;
		
		mSelected1 = -1;
		mSelected2 = -1;
	}
	
	public void forceRaven()
	{
		mRavenAllowed = true;
	}
	
	public void forceSheet()
	{
		mSheetAllowed = true;
	}
	
	public void forceHoneyComb()
	{
		mHoneyCombAllowed = true;
		// Type 6 fills a row alone, so slot 2's type is released and slot 2 is cleared.
		mSelected1 = 6;
		// Skips the release when slot 2 is already empty, so index -1 is never touched.
		if(mSelected2 > -1)
		{
			mBranches[mSelected2] = false;
		}
		mBranches[mSelected1] = true;
		mSelected2 = -1;
	}
	
	
	/**
	 * Makes two independent rolls. The first is for shuriken, wind or life; the second is for a
	 * 2x, 3x or 4x multiplier. Each roll is skipped while a token from its own group is enabled. A
	 * draw d <= p is split into thirds: shuriken up to p/3, wind up to 2p/3, life up to p. With
	 * p=0.3 these bounds are 0.0999, 0.1998 and 0.3.
	 */
	public void randomizeToken(boolean pMaximumDifficulty)
	{
		if(!isShurikenTokenEnabled() && !isLifeTokenEnabled() && !isWindTokenEnabled())
		{
			mDoubleRandom = Math.random();
			
			if(mDoubleRandom <= mTokenGenerationProbability)
			{
				if(mDoubleRandom <= 0.333f*mTokenGenerationProbability)
				{
					mShurikenTokenEnabled = true;
					
					// The lower half of each third puts the token on the right. With p=0.3,
					// shuriken goes right when d <= 0.04995.
					if(mDoubleRandom <= 0.333f*mTokenGenerationProbability*0.5f)
					{
//						Sprite está na direita
						mGameScene.getShurikenToken().setRightX();
						mIsTokenOnLeft = false;
					}
					else
					{
//						Sprite está na esquerda
						mGameScene.getShurikenToken().setLeftX();
						mIsTokenOnLeft = true;
					}
				}
				else if(mDoubleRandom <= 0.666f*mTokenGenerationProbability)
				{
					mWindTokenEnabled = true;
					// The midpoint of the wind third. With p=0.3, wind goes right when d <=
					// 0.14985.
					if(mDoubleRandom <= 0.666f*mTokenGenerationProbability - 0.333f*mTokenGenerationProbability*0.5f)
					{
						mGameScene.getWindToken().setRightX();
						mIsTokenOnLeft = false;
					}
					else 
					{
						mGameScene.getWindToken().setLeftX();
						mIsTokenOnLeft = true;
					}
				}
				else if(mDoubleRandom <= mTokenGenerationProbability)
				{
					// When pMaximumDifficulty is true, a life token appears in only 20% of the
					// draws that land in its third.
					if(pMaximumDifficulty)
					{
						if(Math.random() <= 0.2)
						{
							mLifeTokenEnabled = true;
							
							// The midpoint of the life third. With p=0.3, life goes right when d
							// <= 0.25005.
							if(mDoubleRandom <= mTokenGenerationProbability - 0.333f*mTokenGenerationProbability*0.5f)
							{
								mGameScene.getLifeToken().setRightX();
								mIsTokenOnLeft = false;
							}
							else
							{
								mGameScene.getLifeToken().setLeftX();
								mIsTokenOnLeft = true;
							}
						}
					}
					else
					{
						mLifeTokenEnabled = true;
						
						if(mDoubleRandom <= mTokenGenerationProbability - 0.333f*mTokenGenerationProbability*0.5f)
						{
							mGameScene.getLifeToken().setRightX();
							mIsTokenOnLeft = false;
						}
						else
						{
							mGameScene.getLifeToken().setLeftX();
							mIsTokenOnLeft = true;
						}
					}
				}
			}
		}
		
		
		if(!is2xTokenAllowed() && !is3xTokenAllowed() && !is4xTokenAllowed())
		{
			mDoubleRandom = Math.random();
			
			if(mDoubleRandom <= mTokenGenerationProbability)
			{
				if(mDoubleRandom <= 0.333f*mTokenGenerationProbability)
				{
					m2xTokenEnabled = true;
					
					// A multiplier goes to the side opposite the last placed token. mIsTokenOnLeft
					// keeps its value from earlier calls when no token was placed this time.
					if(mIsTokenOnLeft)
					{
						mGameScene.get2xToken().setRightX();
					}
					else
					{
						mGameScene.get2xToken().setLeftX();
					}
				}
				else if(mDoubleRandom <= 0.666f*mTokenGenerationProbability)
				{
					m3xTokenEnabled = true;
					
					if(mIsTokenOnLeft)
					{
						mGameScene.get3xToken().setRightX();
					}
					else
					{
						mGameScene.get3xToken().setLeftX();
					}
				}
				else if(mDoubleRandom <= mTokenGenerationProbability)
				{
					m4xTokenEnabled = true;
					
					if(mIsTokenOnLeft)
					{
						mGameScene.get4xToken().setRightX();
					}
					else
					{
						mGameScene.get4xToken().setLeftX();
					}
				}
			}
		}
	}
	
	/**
	 * Clear the wind, life and shuriken tokens
	 */
	public void clearTokens()
	{
		mWindTokenEnabled = false ;
		mLifeTokenEnabled = false ;
		mShurikenTokenEnabled = false ;
	}
	
	public void clearMultiplierTokens()
	{
		m4xTokenEnabled = false ;
		m3xTokenEnabled = false ;
		m2xTokenEnabled = false ;
	}
	
	/**
	 * @return Right side token is unlocked? <br>
	 * <b>Returns:</b> <br>
	 * <b>False</b> for left side tokens
	 */
	public boolean isTokenRight()
	{
		return mTokenRight;
	}
	
	public boolean isShurikenTokenEnabled() {
		return mShurikenTokenEnabled;
	}

	public boolean isWindTokenEnabled() {
		return mWindTokenEnabled;
	}

	public boolean isLifeTokenEnabled() {
		return mLifeTokenEnabled;
	}

	/**
	 * @param speedUp Is activated?
	 */
	public void setNinjaSpeedUp(boolean speedUp)
	{
		mSpeedUpEnabled = speedUp;
	}
	
	public void forceShuriken()
	{
		mShurikenTokenEnabled = true;
	}
	
	public void forceWindToken()
	{
		mWindTokenEnabled = true;
	}
	
	
	/**
	 * Replaces p in the thirds above. It also sets the chance of each roll producing a token at
	 * all.
	 */
	public void updateTokenProbability(float probability)
	{
		mTokenGenerationProbability = probability;
	}

	public boolean is2xTokenAllowed() {
		return m2xTokenEnabled;
	}

	public boolean is3xTokenAllowed() {
		return m3xTokenEnabled;
	}

	public boolean is4xTokenAllowed() {
		return m4xTokenEnabled;
	}
}
