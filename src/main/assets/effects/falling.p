image=particle.png
count=40
life=6
speed=60
width=800
